/*
 * Holds one integer constant, RESOURCE_ID, fixed at compile time.
 */
package resources;

public final class ResourceIds {
    public static final int RESOURCE_ID = 2131362348;
}
