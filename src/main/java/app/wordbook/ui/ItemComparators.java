/*
 * Comparator whose kind picks the model type and key. Kind 0 compares WordSet orders, 1 BookUnits
 * names, 2 StudentKb codes, 3 BookUnits publisher order, and any other kind KbUnit orders.
 * Kotlin's compareValues sorts null before any non-null value.
 */
package app.wordbook.ui;

import com.example.qiantu.models.BookUnits;
import com.example.qiantu.models.KbUnit;
import com.example.qiantu.models.StudentKb;
import com.example.qiantu.models.WordSet;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparators implements Comparator {
    public final int kind;

    public ItemComparators(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((WordSet) obj).getOrders(), ((WordSet) obj2).getOrders());
            case 1: {
                // For kind 1 only bkname decides the result, using String ordering. For example,
                // "B" sorts before "a", because uppercase letters have lower code points.
                BookUnits units = (BookUnits) obj;
                units.getPublisherOrder();
                units.getBklevel();
                units.getCorder();
                String bkname = units.getBkname();
                BookUnits units2 = (BookUnits) obj2;
                units2.getPublisherOrder();
                units2.getBklevel();
                units2.getCorder();
                return ComparisonsKt.compareValues(bkname, units2.getBkname());
            }
            case 2:
                // A wrong element type throws ClassCastException here, as it does in every branch.
                return ComparisonsKt.compareValues(((StudentKb) obj).getBkcode(), ((StudentKb) obj2).getBkcode());
            case 3:
                return ComparisonsKt.compareValues(((BookUnits) obj).getPublisherOrder(), ((BookUnits) obj2).getPublisherOrder());
            default:
                return ComparisonsKt.compareValues(((KbUnit) obj).getOrders(), ((KbUnit) obj2).getOrders());
        }
    }
}
