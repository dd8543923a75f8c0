/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package dravarel.com.attendance.TargetAndAch;

public class StoreItemDataObject {
}
