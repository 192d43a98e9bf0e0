/*
 * Three static ComposableLambda wrappers, built once at class load, each with its own fixed
 * integer key around AccountContentLambda.BackButton, PhoneInput or VerifyCodeInput.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class ClassKeys {
    public static final ComposableLambda keyA = new ComposableLambda(false, -1240552544, AccountContentLambda.BackButton);
    public static final ComposableLambda keyB = new ComposableLambda(false, -2142033823, AccountContentLambda.PhoneInput);
    public static final ComposableLambda keyC = new ComposableLambda(false, -747388539, AccountContentLambda.VerifyCodeInput);
}
