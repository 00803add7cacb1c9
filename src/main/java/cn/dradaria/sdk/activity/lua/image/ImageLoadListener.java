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

  ImageLoadListener(LuaImageProvider paramLuaImageProvider, BaseImageView.LoadCallback paramLoadCallback)
  {
    this.provider = paramLuaImageProvider;
    this.callback = paramLoadCallback;
  }

  @Override
  public boolean onException(Exception paramException, String paramString, Target<GlideDrawable> paramTarget, boolean paramBoolean)
  {
    if (this.callback != null)
      this.callback.onLoadResult(null);
    return false;
  }

  @Override
  public boolean onResourceReady(GlideDrawable paramResource, String paramString, Target<GlideDrawable> paramTarget, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.callback != null)
      this.callback.onLoadResult(paramResource.getCurrent());
    return false;
  }
}
