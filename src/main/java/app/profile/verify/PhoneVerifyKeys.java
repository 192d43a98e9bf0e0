/*
 * Nine static ComposableLambda wrappers, each built once at class load with its own fixed integer
 * key around one ClassListItemContent body. The bodies cover the joined and joinable class
 * headers, the spacers that follow them, a note about another account, an empty-class message, and
 * cancel and confirm buttons.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class PhoneVerifyKeys {
    /**
     * The fields are named only by letter, so the wrapped ClassListItemContent member is what
     * tells each one apart.
     */
    public static final ComposableLambda keyA = new ComposableLambda(false, 1382701067, ClassListItemContent.joinedClassesHeader);
    public static final ComposableLambda keyB = new ComposableLambda(false, -260393534, ClassListItemContent.spacerAfterJoinedHeader);
    public static final ComposableLambda keyC = new ComposableLambda(false, -1361534014, ClassListItemContent.otherAccountNote);
    public static final ComposableLambda keyD = new ComposableLambda(false, 172519353, ClassListItemContent.spacerAfterAccountNote);
    public static final ComposableLambda keyE = new ComposableLambda(false, -784338301, ClassListItemContent.joinableClassesHeader);
    public static final ComposableLambda keyF = new ComposableLambda(false, 749715066, ClassListItemContent.spacerAfterJoinableHeader);
    public static final ComposableLambda keyG = new ComposableLambda(false, -207142588, ClassListItemContent.emptyClassMessage);
    public static final ComposableLambda keyH = new ComposableLambda(false, 2007658960, ClassListItemContent.cancelButton);
    public static final ComposableLambda keyI = new ComposableLambda(false, -806606457, ClassListItemContent.confirmButton);
}
