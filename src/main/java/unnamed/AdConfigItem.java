package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One ad setting of the catalogue: whether it is on ("true"), its ad unit id, and its time limit
 * in seconds (0 keeps the app's default).
 */
public class AdConfigItem {

	/**
	 * Kept as text, not a boolean; an absent key leaves it null.
	 */
	@SerializedName("enabled")
	String enabledFlag;
	@SerializedName("adUnitId")
	String adUnitId;
	/**
	 * An absent key leaves 0, which keeps the app's default.
	 */
	@SerializedName("timeLimit")
	int timeLimit;

	public String getEnabledFlag() {
		return enabledFlag;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public int getTimeLimit() {
		return timeLimit;
	}
}
