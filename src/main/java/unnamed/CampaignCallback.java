package unnamed;

/**
 * What a campaign screen may be given to report back to; the campaign screen only holds it.
 */
public interface CampaignCallback {
}
