package unnamed;

import com.galbelix.vithupavliabhangvani.AndroidVersionCls;
import com.galbelix.vithupavliabhangvani.AudioModelClass;
import com.galbelix.vithupavliabhangvani.MoreAppsModelClass;
import com.galbelix.vithupavliabhangvani.VideoModelCls;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What Gson maps from the catalogue and from the version file: the ad settings, the privacy policy
 * link, the songs, videos and more-apps entries, and the version information.
 */
public class AdConfig {

	/**
	 * Each ad entry stays null when its key is absent from the JSON.
	 */
	@SerializedName("banner")
	AdConfigItem banner;
	@SerializedName("interstitial")
	AdConfigItem interstitial;
	@SerializedName("native")
	AdConfigItem nativeAd;
	@SerializedName("campaign")
	AdConfigItem campaign;
	@SerializedName("policyUrl")
	String policyUrl;
	@SerializedName("audio")
	ArrayList<AudioModelClass> audioList;
	@SerializedName("video")
	ArrayList<VideoModelCls> videoList;
	@SerializedName("moreApps")
	ArrayList<MoreAppsModelClass> moreAppsList;
	@SerializedName("android")
	AndroidVersionCls androidVersions;
	/**
	 * Filled from the version file, not the catalogue; null when the parsed JSON has no "versions"
	 * key.
	 */
	@SerializedName("versions")
	List<VersionEntry> versionEntries;

	/**
	 * One entry of the version file; a version above the stored one means a newer catalogue.
	 */
	public static class VersionEntry {
		/**
		 * Parsed as a float, so a version written as 1.10 reads as 1.1 and ranks below 1.2.
		 */
		@SerializedName("version")
		public float version;
	}

	public AdConfigItem getBanner() {
		return banner;
	}

	public AdConfigItem getInterstitial() {
		return interstitial;
	}

	public AdConfigItem getNative() {
		return nativeAd;
	}

	public AdConfigItem getCampaign() {
		return campaign;
	}

	public String getPolicyUrl() {
		return policyUrl;
	}

	/**
	 * Null when the catalogue has no "audio" key; CatalogueLoadTask then keeps the list it already
	 * had.
	 */
	public ArrayList<AudioModelClass> getAudioList() {
		return audioList;
	}

	public void setAudioList(ArrayList<AudioModelClass> audioList) {
		this.audioList = audioList;
	}

	public ArrayList<VideoModelCls> getVideoList() {
		return videoList;
	}

	public ArrayList<MoreAppsModelClass> getMoreAppsList() {
		return moreAppsList;
	}

	public void setMoreAppsList(ArrayList<MoreAppsModelClass> moreAppsList) {
		this.moreAppsList = moreAppsList;
	}

	public AndroidVersionCls getAndroidVersions() {
		return androidVersions;
	}

	public List<VersionEntry> getVersionEntries() {
		return versionEntries;
	}
}
