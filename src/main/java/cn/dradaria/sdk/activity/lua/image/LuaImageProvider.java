/*
 * Implements LuaView's image hooks with Glide, bound in every method to the application context.
 * load pulls a URL into the referenced ImageView with a placeholder, and preload fetches a URL
 * ahead of display. pauseRequests and resumeRequests act on that context's request manager. When a
 * callback is given, it is wrapped in a listener that reports the result.
 */
package cn.dradaria.sdk.activity.lua.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

public class LuaImageProvider
  implements ImageProvider
{
  @Override
  public void load(Context context, WeakReference<ImageView> imageViewRef, String url, BaseImageView.LoadCallback callback)
  {
    // A null reference, or a view already collected, skips the load without calling the callback,
    // so a caller waiting on it gets no result.
    if (imageViewRef != null)
    {
      ImageView imageView = imageViewRef.get();
      if (imageView != null)
      {
        // The two Glide chains differ only in the ImageLoadListener added when a callback exists.
        // With the memory cache skipped and disk strategy NONE, every load fetches the URL again.
        Logger2.info("load image url: " + url);
        // Glide gets the application context: its activity path needs support-library Fragment
        // calls that support-v4 r7 lacks.
        if (callback != null)
          Glide.with(context.getApplicationContext()).load(url).listener(new ImageLoadListener(this, callback)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ns_default_icon_150px).into(imageView);
        else
          Glide.with(context.getApplicationContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ns_default_icon_150px).into(imageView);
      }
    }
  }

  @Override
  public void pauseRequests(ViewGroup viewGroup, Context context)
  {
    // viewGroup is ignored, so pausing affects every request of the application-context manager,
    // not just this group's images.
    Glide.with(context.getApplicationContext()).pauseRequests();
  }

  @Override
  public void preload(Context context, String url, BaseImageView.LoadCallback callback)
  {
    // Both branches keep Glide's default caching, unlike load; the callback branch only adds an
    // ImagePreloadListener.
    if (callback != null)
      Glide.with(context.getApplicationContext()).load(url).listener(new ImagePreloadListener(this, callback)).preload();
    else
      Glide.with(context.getApplicationContext()).load(url).preload();
  }

  @Override
  public void resumeRequests(ViewGroup viewGroup, Context context)
  {
    // Resumes only when the manager is paused, so a call while requests are running does nothing.
    if (Glide.with(context.getApplicationContext()).isPaused())
      Glide.with(context.getApplicationContext()).resumeRequests();
  }
}
