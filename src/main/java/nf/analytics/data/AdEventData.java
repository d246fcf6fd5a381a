package nf.analytics.data;

/**
 * The event NfAdapter.onEvent receives; it carries no fields of its own.
 */
public class AdEventData {
}
