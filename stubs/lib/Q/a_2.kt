// Maps Q.a_2.z, R8's outlined concatenation of two strings (a StringBuilder append of both), to plain concatenation.
package Q

object a_2 {
    @JvmStatic fun z(first: String, second: String?): String = first + second
}
