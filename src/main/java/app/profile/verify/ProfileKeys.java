package app.profile.verify;

import composable.ComposableLambda;

/**
 * Each field is built once at class load and pairs its own fixed number with one
 * AccountContentLambda body. Keep each number beside its body when reordering.
 */
public abstract class ProfileKeys {
    public static final ComposableLambda keyA = new ComposableLambda(false, 303551542, AccountContentLambda.NextStepButton);
    public static final ComposableLambda keyB = new ComposableLambda(false, -1115036696, AccountContentLambda.CompanyInfoPage);
    public static final ComposableLambda keyC = new ComposableLambda(false, -992132759, AccountContentLambda.UserAgreement);
    public static final ComposableLambda keyD = new ComposableLambda(false, -1816630546, AccountContentLambda.NextStepButton2);
    public static final ComposableLambda keyE = new ComposableLambda(false, -869228822, AccountContentLambda.PrivacyPolicy);
    public static final ComposableLambda keyF = new ComposableLambda(false, -1693726609, AccountContentLambda.NextStepButton3);
    public static final ComposableLambda keyG = new ComposableLambda(false, -746324885, AccountContentLambda.ChildPrivacyPolicy);
    public static final ComposableLambda keyH = new ComposableLambda(false, -1570822672, AccountContentLambda.NextStepButton4);
}
