/*
 * Eight static ComposableLambda wrappers, built once when the class loads, each pairing a distinct
 * fixed integer key with one AccountContentLambda body. The bodies are LinkPhoneNumber,
 * ChangePhoneNumber, VerifyOldPhone, UnlinkAccount and VerifyOldPhoneHint, plus NextStepButton6, 7
 * and 8. Callers reuse these shared instances rather than building new wrappers.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class ListKeys {
    public static final ComposableLambda keyA = new ComposableLambda(false, -131388294, AccountContentLambda.LinkPhoneNumber);
    public static final ComposableLambda keyB = new ComposableLambda(false, -568970177, AccountContentLambda.NextStepButton6);
    public static final ComposableLambda keyC = new ComposableLambda(false, -2065994045, AccountContentLambda.ChangePhoneNumber);
    public static final ComposableLambda keyD = new ComposableLambda(false, 1888141766, AccountContentLambda.VerifyOldPhone);
    public static final ComposableLambda keyE = new ComposableLambda(false, 1660920776, AccountContentLambda.NextStepButton7);
    public static final ComposableLambda keyF = new ComposableLambda(false, -1956052486, AccountContentLambda.UnlinkAccount);
    public static final ComposableLambda keyG = new ComposableLambda(false, 1217372221, AccountContentLambda.VerifyOldPhoneHint);
    public static final ComposableLambda keyH = new ComposableLambda(false, 1901332927, AccountContentLambda.NextStepButton8);
}
