/*
 * A click callback that writes its captured ClassStudent into a MutableState when invoked.
 */
package app.profile.verify;

import com.example.qiantu.models.ClassStudent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectStudentAction implements Function0 {
    public final int kind;
    public final ClassStudent student;
    public final androidx.compose.runtime.MutableState state;

    /**
     * The arguments come in student, state, kind order, unlike the field order. The state is
     * shared with the caller, so a write in invoke is seen by whatever reads that state.
     */
    public SelectStudentAction(ClassStudent student, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.student = student;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Every kind value, including ones without a case, ends by setting the state to the
        // student and returning Unit.
        switch (kind) {
            case 0 : {
                        this.state.setValue(this.student);
                return Unit.INSTANCE;
            }
            default : {
                this.state.setValue(this.student);
                return Unit.INSTANCE;
            }
        }
 
    }
}
