/*
 * Relays the outcome of a Glide load started by LuaImageProvider.load to a LuaView load callback:
 * null on failure, and the drawable's current frame on success.
 */
package cn.dradaria.sdk.activity.lua.image;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taobao.luaview.view.imageview.BaseImageView;

class ImageLoadListener
  implements RequestListener<String, GlideDrawable>
{
  final BaseImageView.LoadCallback callback;
  final LuaImageProvider provider;

  ImageLoadListener(LuaImageProvider provider, BaseImageView.LoadCallback callback)
  {
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
  {
    if (this.callback != null)
      this.callback.onLoadResult(null);
    // Returning false lets Glide carry on with its default failure handling on the target.
    return false;
  }

  @Override
  public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
  {
    if (this.callback != null)
      this.callback.onLoadResult(resource.getCurrent());
    // Returning false lets Glide still set the drawable into the target ImageView after the
    // callback has run.
    return false;
  }
}
