/*
 * Maps an integer kind to one composable screen or dialog and calls it with the stored navigation
 * controller, a Composer and a changed value derived through LayoutHelpers.resolveValue. The kind
 * is fixed at construction, so one instance draws the same destination every time Compose invokes
 * it. Kinds 0 to 23 are handled in a first switch that returns directly. Kinds 24 and 25 and every
 * other value fall through to a second switch, whose default draws the video list.
 */
package app.ui.actions;

import android.support.v4.media.session.b_2;

import androidx.lifecycle.ViewModel;

import androidx.navigation.NavHostController;

import androidx.compose.runtime.Composer;

import app.compose.LayoutHelpers;

import app.playback.AppScreensKt;
import app.playback.AudioPlayer;
import app.screens.ScreenHelpers;
import b3.AppScreens;
import app.ui.dialogs.WordDialogs;
import app.composeui.ComposeScreens;
import app.query.ui.QueryScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders the composable screen selected by {@code kind} for the given navigation controller.
 */
public final class NavActionCallback implements Function2 {

  /**
   * Selects the destination. It is read on every invoke and never changes, so renumbering the
   * cases changes which screen an existing kind value opens.
   */
  public final int kind;

  /**
   * Passed unchanged to resolveValue and to the chosen composable, so that screen navigates with
   * the same controller.
   */
  public final NavHostController navController;

  public NavActionCallback(NavHostController navController, ViewModel viewModel, int ignored, int kind) {
    this.kind = kind;
    this.navController = navController;
  }

  /**
   * Expects a Composer composer and an Integer changed value; any other argument type throws
   * ClassCastException at the cast. Every path returns Unit.INSTANCE.
   */
  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object composerArg, Object changedArg) {
    // The fields are read into locals once, so every branch uses the same pair of values.
    int kind = this.kind;
    NavHostController navController = this.navController;

    // Each of kinds 0 to 23 casts the arguments inside its own case, so a wrong argument type
    // fails only after a case has been chosen. Every case returns, so none falls into the block
    // after this switch.
    switch (kind) {
      case 0: {
        Composer composer = (Composer) composerArg;
        // The changed value is computed before the composable call because it is that call's third
        // argument. resolveValue receives the raw Integer, the controller, the string
        // "$navController" and 9, and its result replaces the incoming Integer.
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        b_2.b(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ComposeScreens.PxScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      // Kinds 1, 8, 14 and 20 go to ComposeScreens. Kinds 2, 9, 11 and 24 go to ScreenHelpers, as
      // does the default branch.
      case 2: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ScreenHelpers.showSelectBookScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 3: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreens.SpotCheckScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      // Kinds 4, 7, 13 and 19 all reach WordDialogs, but each opens a different dialog, so these
      // numbers cannot be swapped without changing what callers see.
      case 4: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        WordDialogs.WordDialog(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 5: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreensKt.WordReviewScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      // Kinds 6, 10, 16 and 22 all call into AudioPlayer with the same three arguments, and each
      // draws a different audio composable.
      case 6: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AudioPlayer.AudioPlayerScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 7: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        WordDialogs.WordDeleteDialog(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 8: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ComposeScreens.WordsScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 9: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ScreenHelpers.showNewUserScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 10: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AudioPlayer.AudioPlaybackScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 11: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ScreenHelpers.showPhoneVerifyScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 12: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        b_2.a(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 13: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        WordDialogs.WordHintDialog(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 14: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ComposeScreens.DailyWordCountScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 15: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreensKt.GradeScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 16: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AudioPlayer.AudioControls(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 17: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        b_2.l(navController, composer, changed);
        return Unit.INSTANCE;
      }
      // Kinds 3, 18 and 23 go to AppScreens. Kinds 5, 15 and 21 go to AppScreensKt, which is a
      // separate class.
      case 18: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreens.RefreshTaskScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 19: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        WordDialogs.WordCountDialog(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 20: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        ComposeScreens.SetAttendOrderScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 21: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreensKt.SetUploadMediaScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 22: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AudioPlayer.AudioProgress(navController, composer, changed);
        return Unit.INSTANCE;
      }
      case 23: {
        Composer composer = (Composer) composerArg;
        int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
        AppScreens.ProgressScreen(navController, composer, changed);
        return Unit.INSTANCE;
      }
    }

    // Reached only for kinds outside 0 to 23. The casts and resolveValue run once here and are
    // shared by the three remaining branches.
    Composer composer = (Composer) composerArg;
    int changed = LayoutHelpers.resolveValue((Integer) changedArg, navController, "$navController", 9);
    // Example: kind 25 skips every case above, reaches this switch and draws the query screen with
    // the changed value computed just before.
    switch (kind) {
      case 24:
        ScreenHelpers.showHistoryScreen(navController, composer, changed);
        break;
      case 25:
        QueryScreens.queryScreen(navController, composer, changed);
        break;
      // Any kind not matched anywhere, such as 26 or -1, lands here and draws the video list
      // rather than failing.
      default:
        ScreenHelpers.showVideoListScreen(navController, composer, changed);
        break;
    }
    return Unit.INSTANCE;
  }
}
