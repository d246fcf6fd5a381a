package ads.config;

/**
 * Final, with no members and only the implicit public constructor.
 */
public final class AdHelper {
}
