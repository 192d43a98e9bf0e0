/*
 * Accepts a file only when CheckinViewModel.isValidFile returns true for it, so a file listing
 * applies the same check-in validation.
 */
package app.ui.actions;

import com.example.qiantu.checkin.CheckinViewModel;

import java.io.File;
import java.io.FileFilter;

public final class CheckinFileFilter implements FileFilter {

  @Override // java.io.FileFilter
  public final boolean accept(File file) {
    return CheckinViewModel.isValidFile(file);
  }
}
