package app.category.compose

import app.ui.shimmer.ShimmerUtils

object ShimmerPlaceholder : (r0.j_2, Int) -> Unit {
    /**
     * Same (p2 and 0xb) check as the placeholders.
     */
    override fun invoke(p1: r0.j_2, p2: Int) {
        if ((p2 and 0xB) != 2 || !p1.q()) {
            p1.e(550104037)
            // Eleven rows (0..10 inclusive). The first size argument grows 50, 60, … up to 150,
            // while the second stays 30.
            for (it in 0..10) {
                b0.g_2.a(
                    ShimmerUtils.shimmerEffect(
                        androidx.compose.foundation.layout.f_2.j(
                            androidx.compose.foundation.c_2.c(
                                androidx.activity.s.J(d1.f_2.a_2.b, h0.f_2.a(15)),
                                j1.v_2.d
                            ),
                            (50 + (it * 10)).toFloat(), 30f
                        )
                    ),
                    p1, 0
                )
            }
            // Closes the group opened by the e() call before the loop.
            p1.C()
        } else {
            p1.u()
        }
    }
}
