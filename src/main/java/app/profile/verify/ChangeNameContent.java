/*
 * Renders one of two Compose bodies, chosen by a kind fixed at construction; the four untyped
 * fields mean different things for each kind. Kind 0 builds a titled page for editing a
 * ChangeNameType value, with a back handler over a NavController and a body lambda built from the
 * type, a view model and a State. Any other kind draws a card whose content is a
 * ComposeScreenLambda over two strings and two callbacks. Both branches skip work when Compose
 * reports nothing changed, and both return Unit.
 */
package app.profile.verify;

import app.ui.dialogs.WordDialogs;
import lambdas.ComposableLambdaFactory;
import modifiers.Companion;
import app.ui.screens.ComposeScreenLambda;
import app.ui.screens.ScreenContentLambda2;
import shapes.ButtonShape;
import theme.AppCard;
import theme.LocalColors;

import com.example.qiantu.models.ChangeNameType;
import com.example.qiantu.profile.ChangeNameCodeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChangeNameContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 gives the titled page, any other value the card.
     */
    public final int kind;
    /**
     * Fields first to four are cast in invoke according to kind. For 0 they must be
     * ChangeNameType, NavController, ChangeNameCodeViewModel and State; otherwise they must be
     * String, String, Function0 and Function0, or a ClassCastException follows.
     */
    public final Object first;
    public final Object second;
    public final Object three;
    public final Object four;

    public ChangeNameContent(int i, Object first, Object second, Object three, Object four) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.three = three;
        this.four = four;

    }


    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0 : {
                        androidx.compose.runtime.Composer composerObj = (androidx.compose.runtime.Composer) composer;
                        int changedObj = ((Number) changed).intValue();
                // The mask keeps bits 0, 1 and 3 of changed, and the result is 2 only when bit 1
                // is set and bits 0 and 3 are clear. For example, changed 2 gives 2, so a skipping
                // composer skips; changed 3 gives 3, so the page is drawn.
                if ((changedObj & 0b1011) == 0b0010 && composerObj.getSkipping()) {
                        composerObj.skipToGroupEnd();
                        } else {
                        ChangeNameType type = (ChangeNameType) first;
                        // The title is chosen by identity against ChangeNameType.Name; every other
                        // type gets the second title.
                        String title = type == ChangeNameType.Name ? "修改名字" : "修改学号";
                        androidx.navigation.NavController navController = (androidx.navigation.NavController) second;
                        NavClickHandler mtdRec = new NavClickHandler(navController, 3);
                        WordDialogs.titledPage(
                            /* title = */ title,
                        /* onBack = */ mtdRec,
                        /* body = */ ComposableLambdaFactory.composableLambda(166665500,
                                new ScreenContentLambda2(type, (ChangeNameCodeViewModel) three, (androidx.compose.runtime.State) four, 2),
                                composerObj),
                        /* composer = */ composerObj,
                        /* changed = */ 384,
                        0
                    );
                }
                
                return Unit.INSTANCE;
            }
            default : {
                        androidx.compose.runtime.Composer composerObj = (androidx.compose.runtime.Composer) composer;
                        int changedObj = ((Number) changed).intValue();
                // Same skip test as kind 0: only a masked value of 2 together with a skipping
                // composer skips drawing.
                if ((changedObj & 0b1011) == 0b0010 && composerObj.getSkipping()) {
                        composerObj.skipToGroupEnd();
                        } else {
                        androidx.compose.ui.Modifier fullWidth = androidx.compose.foundation.layout.c_2.c(Companion.INSTANCE, 1.0F);
                        // One value, 16, serves as both the padding around the card and the corner
                        // radius of its shape.
                        float padding = 16;
                        AppCard.card(
                        /* modifier = */ androidx.compose.foundation.layout.a_2.j(fullWidth, padding),
                        /* shape = */ ButtonShape.rounded(padding),
                        /* colors = */ AppCard.cardColors(
                            ((material.ThemeColors) composerObj.consume(LocalColors.current)).surface,
                        composerObj,
                        0),
                        null,
                        /* border = */ null,
                        /* content = */ ComposableLambdaFactory.composableLambda(-439170682,
                                new ComposeScreenLambda(4, (String) first, (String) second, (Function0) three, (Function0) four),
                                composerObj),
                        /* composer = */ composerObj,
                        /* changed = */196614,
                        24
                    );
                    }
            
            return Unit.INSTANCE;
        }
     
    }
}
}
