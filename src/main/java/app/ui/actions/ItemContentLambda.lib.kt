// ItemContentLambda's library kinds, moved verbatim from ItemContentLambda.kt (left out of the build): kind 1 is
// navigation-compose's NavHost entry content (LocalOwnersProvider over a back-stack entry), the else kind is
// compose-ui's autofill request for a semantics node's bounds.
package app.ui.actions

import android.view.autofill.AutofillManager
import animation.ContentScope
import autofill.AutofillBridge
import content.ContentLambda
import nav.Owners
import saveable.SaveableHolder
import semantics.SemanticsNodeRef

            1 -> {
                val scope = p1 as ContentScope
                val entry = p2 as androidx.navigation.l_2
                val composer = p3 as GroupComposer
                (p4 as Number).toInt()
                // second is read again on every call, so the lookup always uses the current list
                // value.
                val entries = (second as ObservableState).value as List<androidx.navigation.l_2>
                // 从后往前查找与当前条目相同的返回栈条目
                val current = entries.lastOrNull { entry == it }
                // If no entry equals this one, nothing is emitted for it.
                if (current != null) {
                    Owners.provideLocalOwners(
                        current,
                        first as SaveableHolder,
                        ComposableLambdas.rememberLambda(composer, -1425390790, ContentLambda(10, current, scope)),
                        composer,
                        456
                    )
                }
            }

            else -> {
                // Here the four arguments are bounds, in the order left, top, right, bottom.
                val left = (p1 as Number).toInt()
                val top = (p2 as Number).toInt()
                val right = (p3 as Number).toInt()
                val bottom = (p4 as Number).toInt()
                val bridge = first as AutofillBridge
                // bridge.rect is reused and overwritten in place, so it only ever holds the latest
                // bounds.
                bridge.rect.set(left, top, right, bottom)
                val holder = bridge.managerHolder
                val view = bridge.view
                val id = (second as SemanticsNodeRef).id
                val rect = bridge.rect
                // 按节点边界请求自动填充
                (holder.manager as AutofillManager).requestAutofill(view, id, rect)
            }
