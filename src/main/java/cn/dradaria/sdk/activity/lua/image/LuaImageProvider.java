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
  public void load(Context paramContext, WeakReference<ImageView> paramWeakReference, String paramString, BaseImageView.LoadCallback paramLoadCallback)
  {
    if (paramWeakReference != null)
    {
      ImageView localImageView = paramWeakReference.get();
      if (localImageView != null)
      {
        Logger2.info("load image url: " + paramString);
        // Glide gets the application context: its activity path needs support-library Fragment
        // calls that support-v4 r7 lacks.
        if (paramLoadCallback != null)
          Glide.with(paramContext.getApplicationContext()).load(paramString).listener(new ImageLoadListener(this, paramLoadCallback)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ns_default_icon_150px).into(localImageView);
        else
          Glide.with(paramContext.getApplicationContext()).load(paramString).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ns_default_icon_150px).into(localImageView);
      }
    }
  }

  @Override
  public void pauseRequests(ViewGroup paramViewGroup, Context paramContext)
  {
    Glide.with(paramContext.getApplicationContext()).pauseRequests();
  }

  @Override
  public void preload(Context paramContext, String paramString, BaseImageView.LoadCallback paramLoadCallback)
  {
    if (paramLoadCallback != null)
      Glide.with(paramContext.getApplicationContext()).load(paramString).listener(new ImagePreloadListener(this, paramLoadCallback)).preload();
    else
      Glide.with(paramContext.getApplicationContext()).load(paramString).preload();
  }

  @Override
  public void resumeRequests(ViewGroup paramViewGroup, Context paramContext)
  {
    if (Glide.with(paramContext.getApplicationContext()).isPaused())
      Glide.with(paramContext.getApplicationContext()).resumeRequests();
  }
}
