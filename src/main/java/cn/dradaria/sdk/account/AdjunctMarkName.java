/*
 * Value holder for one adjunct account entry: its display name, whether it was the last one used
 * to log in, its game id and an enabled flag, all fixed at construction.
 */
package cn.dradaria.sdk.account;

public class AdjunctMarkName {
	private String markName;
	private boolean lastLogin;
	private String gameId;
	private boolean enabled;

	public AdjunctMarkName(String name, Boolean lastLogin, String gameId, boolean enable) {
		this.markName = name;
		// The Boolean is unboxed here, so a null lastLogin throws NullPointerException.
		this.lastLogin = lastLogin;
		this.gameId = gameId;
		this.enabled = enable;
	}

	public String getMarkName() {
		return markName;
	}

	public boolean isLastLogin() {
		return lastLogin;
	}

	public String getGameId() {
		return gameId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return "AdjunctMarkName:" + getMarkName()
				+ ";isLastLogin:" + isLastLogin()
				+ ";gameID:" + getGameId();
	}
}
