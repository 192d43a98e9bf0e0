/*
 * Orders LoginInfo objects by their code. A comparatorKind of 0 compares the codes as integers,
 * and any other kind compares them as strings.
 */
package app.profile.verify;

import com.example.qiantu.models.LoginInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LoginInfoComparator implements Comparator {

    public final int comparatorKind;

    public LoginInfoComparator(int comparatorKind) {
        this.comparatorKind = comparatorKind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.comparatorKind) {
            case 0: {
                // Integer.parseInt throws NumberFormatException for a null, non-numeric or
                // out-of-range code. For example, "9" sorts before "10" here but after it in the
                // string branch.
                return ComparisonsKt.compareValues(Integer.parseInt(((LoginInfo) first).getCode()), Integer.parseInt((((LoginInfo) second).getCode())));
            }
            default: {
                // compareValues places a null code before any non-null one.
                return ComparisonsKt.compareValues(((LoginInfo) first).getCode(), (((LoginInfo) second).getCode()));
            }
        }
    }
}
