/*
 * Carries an ad error as a category enum, an optional description and format arguments, marked as
 * an ErrorMarker so an ErrorHandler accepts it; getCode -1 and getDomain null are defaults, and
 * GmaAdError overrides the domain.
 */
package app.ads.mediation;

public class AdException implements ErrorMarker {

    private Enum _errorCategory;
    public String _description;
    public Object[] _errorArguments;

    public AdException(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    public int getCode() {
        return -1;
    }

    public String getDomain() {
        return null;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

}
