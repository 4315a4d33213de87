package unnamed;

/**
 * Told when the user accepts the privacy policy shown by PrivacyPolicyDialog.
 */
public interface PrivacyListener {
	/**
	 * Called on the main thread from the Accept button; the dialog does not close itself.
	 */
	void onPrivacyAccepted();
}
