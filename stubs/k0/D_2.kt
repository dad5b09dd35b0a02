// Stand-in for the obfuscated navigation controller, its back stack and entries.
package k0

class D_2 {
    val g = E_2().apply { add(F_2()) }
}

class E_2 : ArrayList<F_2>() {
    fun j() = lastOrNull()
}

class F_2 {
    val k = lazy { G_2() }
}

class G_2 : HashMap<String, Any?>() {
    fun b(key: String, value: Any?) = put(key, value)
}
