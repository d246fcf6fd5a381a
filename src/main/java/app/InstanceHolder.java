/*
 * Static holder whose getter returns the instance field, which is null until assigned.
 */
package app;

public class InstanceHolder {
    public static InstanceHolder instance;

    public static InstanceHolder getInstance(){
        return instance;
    }
}
