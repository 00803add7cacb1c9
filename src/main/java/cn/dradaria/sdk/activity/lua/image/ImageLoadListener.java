package cn.dradaria.sdk.activity.lua.image;

import com.c.a.d.d.b.b;
import com.c.a.h.b.l;
import com.c.a.h.e;
import com.taobao.luaview.view.imageview.BaseImageView;

class ImageLoadListener
  implements e<String, b>
{
  final BaseImageView.LoadCallback callback;
  final LuaImageProvider provider;

  ImageLoadListener(LuaImageProvider paramLuaImageProvider, BaseImageView.LoadCallback paramLoadCallback)
  {
    this.provider = paramLuaImageProvider;
    this.callback = paramLoadCallback;
  }

  @Override
  public boolean a(Exception paramException, String paramString, l<b> paramTarget, boolean paramBoolean)
  {
    if (this.callback != null)
      this.callback.onLoadResult(null);
    return false;
  }

  @Override
  public boolean a(b paramResource, String paramString, l<b> paramTarget, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.callback != null)
      this.callback.onLoadResult(paramResource.getCurrent());
    return false;
  }
}
