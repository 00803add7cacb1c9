package cn.dradaria.sdk.activity.lua.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dradaria.sdk.util.Logger2;

import com.c.a.d.b.e;
import com.c.a.f_2;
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
        if (paramLoadCallback != null)
          f_2.b(paramContext).a(paramString).a(new ImageLoadListener(this, paramLoadCallback)).a(true).a(e.NONE).a(2130837591).a(localImageView);
        else
          f_2.b(paramContext).a(paramString).a(true).a(e.NONE).a(2130837591).a(localImageView);
      }
    }
  }

  @Override
  public void pauseRequests(ViewGroup paramViewGroup, Context paramContext)
  {
    f_2.b(paramContext).c();
  }

  @Override
  public void preload(Context paramContext, String paramString, BaseImageView.LoadCallback paramLoadCallback)
  {
    if (paramLoadCallback != null)
      f_2.b(paramContext).a(paramString).a(new ImagePreloadListener(this, paramLoadCallback)).h();
    else
      f_2.b(paramContext).a(paramString).h();
  }

  @Override
  public void resumeRequests(ViewGroup paramViewGroup, Context paramContext)
  {
    if (f_2.b(paramContext).b())
      f_2.b(paramContext).d();
  }
}
