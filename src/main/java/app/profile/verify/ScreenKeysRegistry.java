/*
 * Eighteen static ComposableLambda wrappers, created once at class load, each pairing its own
 * fixed integer key with one body. Ten of them wrap ScreenContentLambda instances 0 to 9, and the
 * rest wrap AccountContentLambda bodies such as NextStepButton9 to 12, ConsultDoubts,
 * RefreshTasks, SwitchAccount and Logout. None of them use ScreenContentLambda indexes 10 to 13,
 * the spacer cases.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class ScreenKeysRegistry {
    public static final ComposableLambda keyA = new ComposableLambda(false, 1622967471, AccountContentLambda.NextStepButton9);
    /**
     * keyB and keyD wrap the two text labels (indexes 2 and 4). keyC and keyE to keyI wrap arrow
     * icons (indexes 3 and 5 to 9).
     */
    public static final ComposableLambda keyB = new ComposableLambda(false, 138139453, ScreenContentLambda.instance2);
    public static final ComposableLambda keyC = new ComposableLambda(false, -813753256, ScreenContentLambda.instance3);
    public static final ComposableLambda keyD = new ComposableLambda(false, 622776284, ScreenContentLambda.instance4);
    public static final ComposableLambda keyE = new ComposableLambda(false, -329116425, ScreenContentLambda.instance5);
    public static final ComposableLambda keyF = new ComposableLambda(false, 155520406, ScreenContentLambda.instance6);
    public static final ComposableLambda keyG = new ComposableLambda(false, 640157237, ScreenContentLambda.instance7);
    public static final ComposableLambda keyH = new ComposableLambda(false, 1124794068, ScreenContentLambda.instance8);
    public static final ComposableLambda keyI = new ComposableLambda(false, 1609430899, ScreenContentLambda.instance9);
    /**
     * From here to keyP, the AccountContentLambda bodies alternate with NextStepButton variants,
     * except for the last pair, SwitchAccount and Logout, with NextStepButton12 between them.
     */
    public static final ComposableLambda keyJ = new ComposableLambda(false, -1249006857, AccountContentLambda.ConsultDoubts);
    public static final ComposableLambda keyK = new ComposableLambda(false, 2094067730, AccountContentLambda.NextStepButton10);
    public static final ComposableLambda keyL = new ComposableLambda(false, -764370026, AccountContentLambda.RefreshTasks);
    public static final ComposableLambda keyM = new ComposableLambda(false, -1716262735, AccountContentLambda.NextStepButton11);
    public static final ComposableLambda keyN = new ComposableLambda(false, -279733195, AccountContentLambda.SwitchAccount);
    public static final ComposableLambda keyO = new ComposableLambda(false, -1231625904, AccountContentLambda.NextStepButton12);
    public static final ComposableLambda keyP = new ComposableLambda(false, -1142966187, AccountContentLambda.Logout);
    /**
     * keyQ and keyR wrap indexes 0 and 1, which draw the same arrow icon but keep separate
     * wrappers and keys.
     */
    public static final ComposableLambda keyQ = new ComposableLambda(false, -586869094, ScreenContentLambda.instance0);
    public static final ComposableLambda keyR = new ComposableLambda(false, -102232263, ScreenContentLambda.instance1);
}
