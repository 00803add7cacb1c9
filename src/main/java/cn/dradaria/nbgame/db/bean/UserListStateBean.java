/*
 * Carries one per-user list state, a type with an open flag, which UDNubiaDb fills and passes to
 * UserListStateHelper.insertListState.
 */
package cn.dradaria.nbgame.db.bean;

public class UserListStateBean {
  /**
   * No method here sets it, but toString still prints it.
   */
  private int mId;

  private String mNubiaId;

  private int mType;

  private boolean mOpen;

  public String getNubiaId() {
    return mNubiaId;
  }

  public void setType(int type) {
    mType = type;
  }

  public void setNubiaId(String nubiaId) {
    mNubiaId = nubiaId;
  }

  public void setOpen(boolean open) {
    mOpen = open;
  }

  public int getType() {
    return mType;
  }

  public boolean isOpen() {
    return mOpen;
  }

  @Override
  public String toString() {
    return "UserListStateBean{" + "mId=" + mId + ", mNubiaId=" + mNubiaId + ", mType=" + mType + ", mOpen='"
            + mOpen + '\'' + '}';
  }
}
