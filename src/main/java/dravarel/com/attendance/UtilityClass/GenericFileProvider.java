/*
 * Subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package dravarel.com.attendance.UtilityClass;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
