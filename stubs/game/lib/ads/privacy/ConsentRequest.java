/* Stand-in for the consent platform's request parameters (not part of this program); the stand-in
 * has no age rules, so the request carries nothing. */
package game.lib.ads.privacy;

public class ConsentRequest {

    public static class Builder {
        public Builder setTagForUnderAge(boolean underAge) {
            return this;
        }

        public ConsentRequest build() {
            return new ConsentRequest();
        }
    }
}
