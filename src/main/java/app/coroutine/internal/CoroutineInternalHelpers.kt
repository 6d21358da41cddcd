/*
 * Gathers a set of unrelated helpers that share one class and its companion object. The class
 * itself acts as a factory: it hands out fresh lists and builds a b_2 from an event. It also fills
 * a Configurable with a fixed table of message-class-to-encoder pairs. The companion holds shared
 * constant objects, which are created once when the companion is initialised and are the same
 * objects on every read. It also holds static utilities for packed longs, Compose painters, state
 * flows, synthetic stack frames and Guava-style iterable operations. None of these utilities reads
 * or writes any state besides its own arguments.
 */
package app.coroutine.internal

import androidx.compose.foundation.text.selection.k0_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.vector.e_2

import com.google.android.gms.internal.mlkit_vision_common.a0_2
import com.google.android.gms.internal.mlkit_vision_common.a1_2
import com.google.android.gms.internal.mlkit_vision_common.a2_2
import com.google.android.gms.internal.mlkit_vision_common.a3_2
import com.google.android.gms.internal.mlkit_vision_common.a4_2
import com.google.android.gms.internal.mlkit_vision_common.a5_2
import com.google.android.gms.internal.mlkit_vision_common.a6_2
import com.google.android.gms.internal.mlkit_vision_common.a7_2
import com.google.android.gms.internal.mlkit_vision_common.a8_2
import com.google.android.gms.internal.mlkit_vision_common.a9_2
import com.google.android.gms.internal.mlkit_vision_common.aa_2
import com.google.android.gms.internal.mlkit_vision_common.b0_2
import com.google.android.gms.internal.mlkit_vision_common.b1_2
import com.google.android.gms.internal.mlkit_vision_common.b2_2
import com.google.android.gms.internal.mlkit_vision_common.b3_2
import com.google.android.gms.internal.mlkit_vision_common.b4_2
import com.google.android.gms.internal.mlkit_vision_common.b5_2
import com.google.android.gms.internal.mlkit_vision_common.b6_2
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.b8_2
import com.google.android.gms.internal.mlkit_vision_common.b9_2
import com.google.android.gms.internal.mlkit_vision_common.ba_2
import com.google.android.gms.internal.mlkit_vision_common.c0_2
import com.google.android.gms.internal.mlkit_vision_common.c1_2
import com.google.android.gms.internal.mlkit_vision_common.c2_2
import com.google.android.gms.internal.mlkit_vision_common.c3_2
import com.google.android.gms.internal.mlkit_vision_common.c4_2
import com.google.android.gms.internal.mlkit_vision_common.c5_2
import com.google.android.gms.internal.mlkit_vision_common.c6_2
import com.google.android.gms.internal.mlkit_vision_common.c7_2
import com.google.android.gms.internal.mlkit_vision_common.c8_2
import com.google.android.gms.internal.mlkit_vision_common.c9_2
import com.google.android.gms.internal.mlkit_vision_common.ca_2
import com.google.android.gms.internal.mlkit_vision_common.d0_2
import com.google.android.gms.internal.mlkit_vision_common.d1_2
import com.google.android.gms.internal.mlkit_vision_common.d2_2
import com.google.android.gms.internal.mlkit_vision_common.d3_2
import com.google.android.gms.internal.mlkit_vision_common.d4_2
import com.google.android.gms.internal.mlkit_vision_common.d5_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.d7_2
import com.google.android.gms.internal.mlkit_vision_common.d8_2
import com.google.android.gms.internal.mlkit_vision_common.d9_2
import com.google.android.gms.internal.mlkit_vision_common.da_2
import com.google.android.gms.internal.mlkit_vision_common.e0_2
import com.google.android.gms.internal.mlkit_vision_common.e2_2
import com.google.android.gms.internal.mlkit_vision_common.e3_2
import com.google.android.gms.internal.mlkit_vision_common.e4_2
import com.google.android.gms.internal.mlkit_vision_common.e5_2
import com.google.android.gms.internal.mlkit_vision_common.e6_2
import com.google.android.gms.internal.mlkit_vision_common.e7_2
import com.google.android.gms.internal.mlkit_vision_common.e8_2
import com.google.android.gms.internal.mlkit_vision_common.e9_2
import com.google.android.gms.internal.mlkit_vision_common.ea_2
import com.google.android.gms.internal.mlkit_vision_common.f0_2
import com.google.android.gms.internal.mlkit_vision_common.f2_2
import com.google.android.gms.internal.mlkit_vision_common.f3_2
import com.google.android.gms.internal.mlkit_vision_common.f4_2
import com.google.android.gms.internal.mlkit_vision_common.f5_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.f7_2
import com.google.android.gms.internal.mlkit_vision_common.f8_2
import com.google.android.gms.internal.mlkit_vision_common.f9_2
import com.google.android.gms.internal.mlkit_vision_common.fa_2
import com.google.android.gms.internal.mlkit_vision_common.g0_2
import com.google.android.gms.internal.mlkit_vision_common.g1_2
import com.google.android.gms.internal.mlkit_vision_common.g2_2
import com.google.android.gms.internal.mlkit_vision_common.g3_2
import com.google.android.gms.internal.mlkit_vision_common.g4_2
import com.google.android.gms.internal.mlkit_vision_common.g5_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.g7_2
import com.google.android.gms.internal.mlkit_vision_common.g8_2
import com.google.android.gms.internal.mlkit_vision_common.g9_2
import com.google.android.gms.internal.mlkit_vision_common.ga_2
import com.google.android.gms.internal.mlkit_vision_common.h0_2
import com.google.android.gms.internal.mlkit_vision_common.h1_2
import com.google.android.gms.internal.mlkit_vision_common.h2_2
import com.google.android.gms.internal.mlkit_vision_common.h3_2
import com.google.android.gms.internal.mlkit_vision_common.h4_2
import com.google.android.gms.internal.mlkit_vision_common.h5_2
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.h7_2
import com.google.android.gms.internal.mlkit_vision_common.h8_2
import com.google.android.gms.internal.mlkit_vision_common.h9_2
import com.google.android.gms.internal.mlkit_vision_common.ha_2
import com.google.android.gms.internal.mlkit_vision_common.i0_2
import com.google.android.gms.internal.mlkit_vision_common.i1_2
import com.google.android.gms.internal.mlkit_vision_common.i2_2
import com.google.android.gms.internal.mlkit_vision_common.i3_2
import com.google.android.gms.internal.mlkit_vision_common.i4_2
import com.google.android.gms.internal.mlkit_vision_common.i5_2
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import com.google.android.gms.internal.mlkit_vision_common.i7_2
import com.google.android.gms.internal.mlkit_vision_common.i8_2
import com.google.android.gms.internal.mlkit_vision_common.i9_2
import com.google.android.gms.internal.mlkit_vision_common.ia_2
import com.google.android.gms.internal.mlkit_vision_common.j0_2
import com.google.android.gms.internal.mlkit_vision_common.j1_2
import com.google.android.gms.internal.mlkit_vision_common.j2_2
import com.google.android.gms.internal.mlkit_vision_common.j3_2
import com.google.android.gms.internal.mlkit_vision_common.j4_2
import com.google.android.gms.internal.mlkit_vision_common.j5_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.j7_2
import com.google.android.gms.internal.mlkit_vision_common.j8_2
import com.google.android.gms.internal.mlkit_vision_common.j9_2
import com.google.android.gms.internal.mlkit_vision_common.ja_2
import com.google.android.gms.internal.mlkit_vision_common.k1_2
import com.google.android.gms.internal.mlkit_vision_common.k2_2
import com.google.android.gms.internal.mlkit_vision_common.k3_2
import com.google.android.gms.internal.mlkit_vision_common.k4_2
import com.google.android.gms.internal.mlkit_vision_common.k5_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.k8_2
import com.google.android.gms.internal.mlkit_vision_common.k9_2
import com.google.android.gms.internal.mlkit_vision_common.ka_2
import com.google.android.gms.internal.mlkit_vision_common.l0_2
import com.google.android.gms.internal.mlkit_vision_common.l1_2
import com.google.android.gms.internal.mlkit_vision_common.l2_2
import com.google.android.gms.internal.mlkit_vision_common.l3_2
import com.google.android.gms.internal.mlkit_vision_common.l4_2
import com.google.android.gms.internal.mlkit_vision_common.l5_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.l7_2
import com.google.android.gms.internal.mlkit_vision_common.l8_2
import com.google.android.gms.internal.mlkit_vision_common.l9_2
import com.google.android.gms.internal.mlkit_vision_common.la_2
import com.google.android.gms.internal.mlkit_vision_common.m0_2
import com.google.android.gms.internal.mlkit_vision_common.m1_2
import com.google.android.gms.internal.mlkit_vision_common.m2_2
import com.google.android.gms.internal.mlkit_vision_common.m3_2
import com.google.android.gms.internal.mlkit_vision_common.m4_2
import com.google.android.gms.internal.mlkit_vision_common.m5_2
import com.google.android.gms.internal.mlkit_vision_common.m6_2
import com.google.android.gms.internal.mlkit_vision_common.m7_2
import com.google.android.gms.internal.mlkit_vision_common.m8_2
import com.google.android.gms.internal.mlkit_vision_common.m9_2
import com.google.android.gms.internal.mlkit_vision_common.m_2
import com.google.android.gms.internal.mlkit_vision_common.n0_2
import com.google.android.gms.internal.mlkit_vision_common.n1
import com.google.android.gms.internal.mlkit_vision_common.n2_2
import com.google.android.gms.internal.mlkit_vision_common.n3_2
import com.google.android.gms.internal.mlkit_vision_common.n4_2
import com.google.android.gms.internal.mlkit_vision_common.n5_2
import com.google.android.gms.internal.mlkit_vision_common.n6_2
import com.google.android.gms.internal.mlkit_vision_common.n7_2
import com.google.android.gms.internal.mlkit_vision_common.n8_2
import com.google.android.gms.internal.mlkit_vision_common.n9_2
import com.google.android.gms.internal.mlkit_vision_common.n_2
import com.google.android.gms.internal.mlkit_vision_common.o0_2
import com.google.android.gms.internal.mlkit_vision_common.o1_2
import com.google.android.gms.internal.mlkit_vision_common.o2_2
import com.google.android.gms.internal.mlkit_vision_common.o3_2
import com.google.android.gms.internal.mlkit_vision_common.o4_2
import com.google.android.gms.internal.mlkit_vision_common.o5_2
import com.google.android.gms.internal.mlkit_vision_common.o6_2
import com.google.android.gms.internal.mlkit_vision_common.o7_2
import com.google.android.gms.internal.mlkit_vision_common.o8_2
import com.google.android.gms.internal.mlkit_vision_common.o9_2
import com.google.android.gms.internal.mlkit_vision_common.o_2
import com.google.android.gms.internal.mlkit_vision_common.p0_2
import com.google.android.gms.internal.mlkit_vision_common.p1_2
import com.google.android.gms.internal.mlkit_vision_common.p2_2
import com.google.android.gms.internal.mlkit_vision_common.p3_2
import com.google.android.gms.internal.mlkit_vision_common.p4_2
import com.google.android.gms.internal.mlkit_vision_common.p5_2
import com.google.android.gms.internal.mlkit_vision_common.p6_2
import com.google.android.gms.internal.mlkit_vision_common.p7_2
import com.google.android.gms.internal.mlkit_vision_common.p8_2
import com.google.android.gms.internal.mlkit_vision_common.p9_2
import com.google.android.gms.internal.mlkit_vision_common.p_2
import com.google.android.gms.internal.mlkit_vision_common.q0_2
import com.google.android.gms.internal.mlkit_vision_common.q1_2
import com.google.android.gms.internal.mlkit_vision_common.q2_2
import com.google.android.gms.internal.mlkit_vision_common.q3_2
import com.google.android.gms.internal.mlkit_vision_common.q4_2
import com.google.android.gms.internal.mlkit_vision_common.q5_2
import com.google.android.gms.internal.mlkit_vision_common.q6_2
import com.google.android.gms.internal.mlkit_vision_common.q7_2
import com.google.android.gms.internal.mlkit_vision_common.q8_2
import com.google.android.gms.internal.mlkit_vision_common.q_2
import com.google.android.gms.internal.mlkit_vision_common.r0_2
import com.google.android.gms.internal.mlkit_vision_common.r1_2
import com.google.android.gms.internal.mlkit_vision_common.r2_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.gms.internal.mlkit_vision_common.r4_2
import com.google.android.gms.internal.mlkit_vision_common.r5_2
import com.google.android.gms.internal.mlkit_vision_common.r6_2
import com.google.android.gms.internal.mlkit_vision_common.r7_2
import com.google.android.gms.internal.mlkit_vision_common.r8_2
import com.google.android.gms.internal.mlkit_vision_common.r9_2
import com.google.android.gms.internal.mlkit_vision_common.s0_2
import com.google.android.gms.internal.mlkit_vision_common.s1_2
import com.google.android.gms.internal.mlkit_vision_common.s2_2
import com.google.android.gms.internal.mlkit_vision_common.s3_2
import com.google.android.gms.internal.mlkit_vision_common.s4_2
import com.google.android.gms.internal.mlkit_vision_common.s5_2
import com.google.android.gms.internal.mlkit_vision_common.s6_2
import com.google.android.gms.internal.mlkit_vision_common.s7_2
import com.google.android.gms.internal.mlkit_vision_common.s8_2
import com.google.android.gms.internal.mlkit_vision_common.s9_2
import com.google.android.gms.internal.mlkit_vision_common.s_2
import com.google.android.gms.internal.mlkit_vision_common.t0_2
import com.google.android.gms.internal.mlkit_vision_common.t1_2
import com.google.android.gms.internal.mlkit_vision_common.t2_2
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import com.google.android.gms.internal.mlkit_vision_common.t4_2
import com.google.android.gms.internal.mlkit_vision_common.t5_2
import com.google.android.gms.internal.mlkit_vision_common.t6_2
import com.google.android.gms.internal.mlkit_vision_common.t7_2
import com.google.android.gms.internal.mlkit_vision_common.t8_2
import com.google.android.gms.internal.mlkit_vision_common.t9_2
import com.google.android.gms.internal.mlkit_vision_common.u0_2
import com.google.android.gms.internal.mlkit_vision_common.u1_2
import com.google.android.gms.internal.mlkit_vision_common.u2_2
import com.google.android.gms.internal.mlkit_vision_common.u3_2
import com.google.android.gms.internal.mlkit_vision_common.u4_2
import com.google.android.gms.internal.mlkit_vision_common.u5_2
import com.google.android.gms.internal.mlkit_vision_common.u6_2
import com.google.android.gms.internal.mlkit_vision_common.u7_2
import com.google.android.gms.internal.mlkit_vision_common.u8_2
import com.google.android.gms.internal.mlkit_vision_common.u9_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.v0_2
import com.google.android.gms.internal.mlkit_vision_common.v1_2
import com.google.android.gms.internal.mlkit_vision_common.v2_2
import com.google.android.gms.internal.mlkit_vision_common.v3_2
import com.google.android.gms.internal.mlkit_vision_common.v4_2
import com.google.android.gms.internal.mlkit_vision_common.v5_2
import com.google.android.gms.internal.mlkit_vision_common.v6_2
import com.google.android.gms.internal.mlkit_vision_common.v7_2
import com.google.android.gms.internal.mlkit_vision_common.v8_2
import com.google.android.gms.internal.mlkit_vision_common.v9_2
import com.google.android.gms.internal.mlkit_vision_common.v_2
import com.google.android.gms.internal.mlkit_vision_common.w2_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.w4_2
import com.google.android.gms.internal.mlkit_vision_common.w5_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.android.gms.internal.mlkit_vision_common.w7_2
import com.google.android.gms.internal.mlkit_vision_common.w8_2
import com.google.android.gms.internal.mlkit_vision_common.w9_2
import com.google.android.gms.internal.mlkit_vision_common.w_2
import com.google.android.gms.internal.mlkit_vision_common.x0_2
import com.google.android.gms.internal.mlkit_vision_common.x1_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import com.google.android.gms.internal.mlkit_vision_common.x4_2
import com.google.android.gms.internal.mlkit_vision_common.x5_2
import com.google.android.gms.internal.mlkit_vision_common.x6_2
import com.google.android.gms.internal.mlkit_vision_common.x7_2
import com.google.android.gms.internal.mlkit_vision_common.x8_2
import com.google.android.gms.internal.mlkit_vision_common.x9_2
import com.google.android.gms.internal.mlkit_vision_common.x_2
import com.google.android.gms.internal.mlkit_vision_common.y0_2
import com.google.android.gms.internal.mlkit_vision_common.y1_2
import com.google.android.gms.internal.mlkit_vision_common.y2_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.gms.internal.mlkit_vision_common.y4_2
import com.google.android.gms.internal.mlkit_vision_common.y6_2
import com.google.android.gms.internal.mlkit_vision_common.y7_2
import com.google.android.gms.internal.mlkit_vision_common.y8_2
import com.google.android.gms.internal.mlkit_vision_common.y9_2
import com.google.android.gms.internal.mlkit_vision_common.y_2
import com.google.android.gms.internal.mlkit_vision_common.z0_2
import com.google.android.gms.internal.mlkit_vision_common.z1_2
import com.google.android.gms.internal.mlkit_vision_common.z2_2
import com.google.android.gms.internal.mlkit_vision_common.z3_2
import com.google.android.gms.internal.mlkit_vision_common.z4_2
import com.google.android.gms.internal.mlkit_vision_common.z5_2
import com.google.android.gms.internal.mlkit_vision_common.z6_2
import com.google.android.gms.internal.mlkit_vision_common.z7_2
import com.google.android.gms.internal.mlkit_vision_common.z8_2
import com.google.android.gms.internal.mlkit_vision_common.z9_2
import com.google.android.gms.internal.mlkit_vision_common.z_2
import com.google.common.base.Predicate
import com.google.common.collect.Iterators
import com.google.gson.internal.g_2

import components.AnalyticsEvent
import components.InstanceFactory
import crypto.registry.Configurable

import kotlin.math.ceil
import kotlin.math.floor

import kotlinx.coroutines.e1_2
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.w0_2

import packing.PairPacking
import units.IntPair

/**
 * Serves two roles through its two supertypes: as a g_2 it supplies c(), and as an InstanceFactory
 * it supplies create(). The constructor takes nothing and the class declares no instance fields,
 * so INSTANCE and alternateInstance behave identically and differ only in identity.
 */
class CoroutineInternalHelpers : g_2, InstanceFactory {

    /**
     * Returns a new, empty ArrayList on every call, so each caller gets its own mutable list and
     * no two callers ever share one through this method.
     */
    override fun c(): Any = ArrayList<Any>()

    /**
     * Asks the event for the object it holds under the a_2 class and passes that result straight
     * to the b_2 constructor. A new b_2 is built on every call; nothing is cached between calls.
     */
    override fun create(t: AnalyticsEvent): Any =
        com.google.mlkit.common.sdkinternal.b_2(t.get(com.google.mlkit.common.sdkinternal.a_2::class.java))

    /**
     * Registers the encoder for each message class.
     */
    fun registerEncoders(configurable: Configurable) {
        // Each call pairs a message class, given as its Class object, with the a_5 object of a
        // second class. The method does nothing besides these calls, so the registered pairs are
        // exactly the ones listed here, handed to Configurable in the order written.
        configurable.register(
            q7_2::class.java, m3_2.a_5
        )
        configurable.register(
            r9_2::class.java, s5_2.a_5
        )
        configurable.register(
            r7_2::class.java, n3_2.a_5
        )
        configurable.register(
            u7_2::class.java, p3_2.a_5
        )
        configurable.register(
            s7_2::class.java, o3_2.a_5
        )
        configurable.register(
            t7_2::class.java, q3_2.a_5
        )
        configurable.register(
            w6_2::class.java, o2_2.a_5
        )
        configurable.register(
            v6_2::class.java, n2_2.a_5
        )
        configurable.register(
            j7_2::class.java, f3_2.a_5
        )
        configurable.register(
            m9_2::class.java, k5_2.a_5
        )
        configurable.register(
            u6_2::class.java, m2_2.a_5
        )
        configurable.register(
            t6_2::class.java, l2_2.a_5
        )
        configurable.register(
            d8_2::class.java, b4_2.a_5
        )
        configurable.register(
            la_2::class.java, z2_2.a_5
        )
        configurable.register(
            g7_2::class.java, c3_2.a_5
        )
        configurable.register(
            e7_2::class.java, y2_2.a_5
        )
        configurable.register(
            e8_2::class.java, c4_2.a_5
        )
        configurable.register(
            j9_2::class.java, h5_2.a_5
        )
        configurable.register(
            k9_2::class.java, i5_2.a_5
        )
        configurable.register(
            i9_2::class.java, g5_2.a_5
        )
        configurable.register(
            y7_2::class.java, w3_2.a_5
        )
        configurable.register(
            ka_2::class.java, u1_2.a_5
        )
        configurable.register(
            z7_2::class.java, x3_2.a_5
        )
        configurable.register(
            m8_2::class.java, k4_2.a_5
        )
        configurable.register(
            p8_2::class.java, n4_2.a_5
        )
        configurable.register(
            o8_2::class.java, m4_2.a_5
        )
        configurable.register(
            n8_2::class.java, l4_2.a_5
        )
        configurable.register(
            y8_2::class.java, w4_2.a_5
        )
        configurable.register(
            z8_2::class.java, x4_2.a_5
        )
        configurable.register(
            b9_2::class.java, z4_2.a_5
        )
        configurable.register(
            a9_2::class.java, y4_2.a_5
        )
        configurable.register(
            x7_2::class.java, v3_2.a_5
        )
        configurable.register(
            c9_2::class.java, a5_2.a_5
        )
        configurable.register(
            d9_2::class.java, b5_2.a_5
        )
        configurable.register(
            e9_2::class.java, c5_2.a_5
        )
        configurable.register(
            f9_2::class.java, d5_2.a_5
        )
        configurable.register(
            h9_2::class.java, e5_2.a_5
        )
        configurable.register(
            g9_2::class.java, f5_2.a_5
        )
        configurable.register(
            x8_2::class.java, s4_2.a_5
        )
        configurable.register(
            o7_2::class.java, k3_2.a_5
        )
        configurable.register(
            v8_2::class.java, u4_2.a_5
        )
        configurable.register(
            u8_2::class.java, t4_2.a_5
        )
        configurable.register(
            w8_2::class.java, v4_2.a_5
        )
        configurable.register(
            l9_2::class.java, j5_2.a_5
        )
        configurable.register(
            x9_2::class.java, z5_2.a_5
        )
        configurable.register(
            i6_2::class.java, a2_2.a_5
        )
        configurable.register(
            g6_2::class.java, y1_2.a_5
        )
        configurable.register(
            f6_2::class.java, x1_2.a_5
        )
        configurable.register(
            h6_2::class.java, z1_2.a_5
        )
        configurable.register(
            k6_2::class.java, c2_2.a_5
        )
        configurable.register(
            j6_2::class.java, b2_2.a_5
        )
        configurable.register(
            l6_2::class.java, d2_2.a_5
        )
        configurable.register(
            m6_2::class.java, e2_2.a_5
        )
        configurable.register(
            n6_2::class.java, f2_2.a_5
        )
        configurable.register(
            o6_2::class.java, g2_2.a_5
        )
        configurable.register(
            p6_2::class.java, h2_2.a_5
        )
        configurable.register(
            m0_2::class.java, q1_2.a_5
        )
        configurable.register(
            o0_2::class.java, s1_2.a_5
        )
        configurable.register(
            n0_2::class.java, r1_2.a_5
        )
        configurable.register(
            m7_2::class.java, i3_2.a_5
        )
        configurable.register(
            x6_2::class.java, p2_2.a_5
        )
        configurable.register(
            n_2::class.java, q0_2.a_5
        )
        configurable.register(
            m_2::class.java, r0_2.a_5
        )
        configurable.register(
            c7_2::class.java, v2_2.a_5
        )
        configurable.register(
            p_2::class.java, s0_2.a_5
        )
        configurable.register(
            o_2::class.java, t0_2.a_5
        )
        configurable.register(
            v_2::class.java, y0_2.a_5
        )
        configurable.register(
            u_2::class.java, z0_2.a_5
        )
        // Written fully qualified because the name r_2 in this file already refers to the imported
        // Compose graphics type used by a, not this class.
        configurable.register(
            com.google.android.gms.internal.mlkit_vision_common.r_2::class.java, u0_2.a_5
        )
        configurable.register(
            q_2::class.java, v0_2.a_5
        )
        // The short names e1_2 and f1_2 are taken by the kotlinx.coroutines imports used in
        // unwrapState, so the classes of the same names in this package must be spelled out here
        // and in the next call.
        configurable.register(
            b0_2::class.java, com.google.android.gms.internal.mlkit_vision_common.e1_2.a_5
        )
        configurable.register(
            a0_2::class.java, com.google.android.gms.internal.mlkit_vision_common.f1_2.a_5
        )
        configurable.register(
            f0_2::class.java, i1_2.a_5
        )
        configurable.register(
            e0_2::class.java, j1_2.a_5
        )
        configurable.register(
            l0_2::class.java, o1_2.a_5
        )
        // The short name k0_2 belongs to the imported Compose text selection type used by
        // createStateFlow, so this class of the same name is qualified.
        configurable.register(
            com.google.android.gms.internal.mlkit_vision_common.k0_2::class.java, p1_2.a_5
        )
        configurable.register(
            h0_2::class.java, k1_2.a_5
        )
        configurable.register(
            g0_2::class.java, l1_2.a_5
        )
        configurable.register(
            j0_2::class.java, m1_2.a_5
        )
        configurable.register(
            i0_2::class.java, n1.a_5
        )
        configurable.register(
            fa_2::class.java, n5_2.a_5
        )
        configurable.register(
            y9_2::class.java, q2_2.a_5
        )
        configurable.register(
            ca_2::class.java, u3_2.a_5
        )
        configurable.register(
            ba_2::class.java, t3_2.a_5
        )
        configurable.register(
            z9_2::class.java, a3_2.a_5
        )
        configurable.register(
            ea_2::class.java, m5_2.a_5
        )
        configurable.register(
            da_2::class.java, l5_2.a_5
        )
        configurable.register(
            ga_2::class.java, o5_2.a_5
        )
        configurable.register(
            aa_2::class.java, g3_2.a_5
        )
        configurable.register(
            ja_2::class.java, b6_2.a_5
        )
        configurable.register(
            ia_2::class.java, c6_2.a_5
        )
        configurable.register(
            ha_2::class.java, a6_2.a_5
        )
        configurable.register(
            n9_2::class.java, p5_2.a_5
        )
        configurable.register(
            l7_2::class.java, h3_2.a_5
        )
        configurable.register(
            p7_2::class.java, l3_2.a_5
        )
        configurable.register(
            e6_2::class.java, v1_2.a_5
        )
        configurable.register(
            h7_2::class.java, d3_2.a_5
        )
        configurable.register(
            n7_2::class.java, j3_2.a_5
        )
        configurable.register(
            d7_2::class.java, w2_2.a_5
        )
        configurable.register(
            z6_2::class.java, s2_2.a_5
        )
        configurable.register(
            a7_2::class.java, t2_2.a_5
        )
        configurable.register(
            y6_2::class.java, r2_2.a_5
        )
        configurable.register(
            b7_2::class.java, u2_2.a_5
        )
        configurable.register(
            w7_2::class.java, s3_2.a_5
        )
        configurable.register(
            v7_2::class.java, r3_2.a_5
        )
        // l_2 from this package has no import line, so it is named in full.
        configurable.register(
            com.google.android.gms.internal.mlkit_vision_common.l_2::class.java, p0_2.a_5
        )
        configurable.register(
            u9_2::class.java, v5_2.a_5
        )
        configurable.register(
            w9_2::class.java, x5_2.a_5
        )
        configurable.register(
            v9_2::class.java, w5_2.a_5
        )
        configurable.register(
            d6_2::class.java, t1_2.a_5
        )
        configurable.register(
            s6_2::class.java, k2_2.a_5
        )
        configurable.register(
            r6_2::class.java, j2_2.a_5
        )
        configurable.register(
            q6_2::class.java, i2_2.a_5
        )
        configurable.register(
            a8_2::class.java, y3_2.a_5
        )
        configurable.register(
            c8_2::class.java, a4_2.a_5
        )
        configurable.register(
            b8_2::class.java, z3_2.a_5
        )
        // w0_2 from this package clashes with the kotlinx.coroutines.w0_2 used for the
        // DEFAULT_STATE fields, and t_2 has no import, so both are written out in full.
        configurable.register(
            com.google.android.gms.internal.mlkit_vision_common.t_2::class.java,
            com.google.android.gms.internal.mlkit_vision_common.w0_2.a_5
        )
        configurable.register(
            s_2::class.java, x0_2.a_5
        )
        configurable.register(
            f8_2::class.java, d4_2.a_5
        )
        configurable.register(
            i8_2::class.java, g4_2.a_5
        )
        configurable.register(
            g8_2::class.java, e4_2.a_5
        )
        configurable.register(
            h8_2::class.java, f4_2.a_5
        )
        configurable.register(
            x_2::class.java, a1_2.a_5
        )
        configurable.register(
            w_2::class.java, b1_2.a_5
        )
        configurable.register(
            p9_2::class.java, r5_2.a_5
        )
        configurable.register(
            o9_2::class.java, q5_2.a_5
        )
        configurable.register(
            s9_2::class.java, t5_2.a_5
        )
        configurable.register(
            t9_2::class.java, u5_2.a_5
        )
        configurable.register(
            q8_2::class.java, o4_2.a_5
        )
        configurable.register(
            t8_2::class.java, r4_2.a_5
        )
        configurable.register(
            r8_2::class.java, p4_2.a_5
        )
        configurable.register(
            s8_2::class.java, q4_2.a_5
        )
        configurable.register(
            d0_2::class.java, g1_2.a_5
        )
        configurable.register(
            c0_2::class.java, h1_2.a_5
        )
        configurable.register(
            i7_2::class.java, e3_2.a_5
        )
        configurable.register(
            f7_2::class.java, b3_2.a_5
        )
        configurable.register(
            j8_2::class.java, h4_2.a_5
        )
        configurable.register(
            l8_2::class.java, j4_2.a_5
        )
        configurable.register(
            k8_2::class.java, i4_2.a_5
        )
        configurable.register(
            z_2::class.java, c1_2.a_5
        )
        configurable.register(
            y_2::class.java, d1_2.a_5
        )
    }

    companion object {
        /**
         * Shared instance. alternateInstance below is a second, separate object of the same class,
         * so identity checks tell the two apart even though their behaviour is the same.
         */
        @JvmField
        val INSTANCE = CoroutineInternalHelpers()

        /**
         * Each e_2 here is built from a string equal to its field name and the same second
         * argument, 3. Because every field calls the constructor on its own, these values and NONE
         * and PENDING below are seven distinct objects, each created once and then reused.
         */
        @JvmField
        val COMPLETING_ALREADY = e_2("COMPLETING_ALREADY", 3)

        @JvmField
        val COMPLETING_WAITING_CHILDREN = e_2("COMPLETING_WAITING_CHILDREN", 3)

        @JvmField
        val COMPLETING_RETRY = e_2("COMPLETING_RETRY", 3)

        @JvmField
        val TOO_LATE_TO_CANCEL = e_2("TOO_LATE_TO_CANCEL", 3)

        @JvmField
        val SEALED = e_2("SEALED", 3)

        /**
         * Two w0_2 objects built from false and true. Each is created once when the companion
         * initialises, so every read of either field returns the same object.
         */
        @JvmField
        val DEFAULT_STATE_OFF = w0_2(false)

        @JvmField
        val DEFAULT_STATE_ON = w0_2(true)

        /**
         * NONE and PENDING follow the same pattern as the COMPLETING values above: a string
         * matching the field name and the argument 3.
         */
        @JvmField
        val NONE = e_2("NONE", 3)

        @JvmField
        val PENDING = e_2("PENDING", 3)

        /**
         * Built with the same no-argument constructor as INSTANCE. Fields are initialised in
         * declaration order, so this one is created after all the e_2 and w0_2 constants above.
         */
        @JvmField
        val alternateInstance = CoroutineInternalHelpers()

        @JvmStatic
        fun a(
            r: r_2,
            j: Int
        ): androidx.compose.ui.graphics.painter.a_2 {
            // Puts r.c() in the high 32 bits and r.a() in the low 32 bits of one long. For
            // example, c() = 100 and a() = 50 give 0x0000006400000032.
            val size = packInts(r.c(), r.a())
            // A new painter is built on every call from r, 0L and the packed size, so two calls
            // with the same arguments return different objects.
            val painter = androidx.compose.ui.graphics.painter.a_2(r, 0L, size)
            // j is stored in the painter's field i after construction. No other field is set
            // before the painter is returned.
            painter.i = j
            return painter
        }

        /**
         * Packs [first] into the high and [second] into the low 32 bits of a long.
         */
        @JvmStatic
        fun packInts(first: Int, second: Int): Long {
            // The low half is masked with 0xffffffff so that a negative second value does not
            // sign-extend into the high half. packInts(1, -1) gives 0x00000001FFFFFFFF, whereas
            // without the mask the -1 would fill all 64 bits and erase first. Shifting first left
            // by 32 discards its own upper sign bits, so a negative first only sets the top half.
            // packInts(3, 5) is 12884901893.
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }

        /**
         * A null value is replaced by k0_2.c before the flow is built, so StateFlowImpl never
         * receives null from this method. Any non-null value is passed through unchanged.
         */
        @JvmStatic
        fun createStateFlow(value: Any?): StateFlowImpl<Any> =
            StateFlowImpl(value ?: k0_2.c)

        /**
         * Builds a synthetic `_COROUTINE` frame at the position of the first frame of [exception].
         */
        @JvmStatic
        fun coroutineFrame(name: String, exception: Exception): StackTraceElement {
            // Reads only the top frame of the exception. An exception whose stack trace array is
            // empty makes this index throw ArrayIndexOutOfBoundsException instead of returning a
            // frame.
            val element = exception.stackTrace[0]
            return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
        }

        @JvmStatic
        fun <T> addAll(iterable: Iterable<T>, collection: MutableCollection<T>): Boolean {
            // A Collection source is handed to the target's own addAll in one call. Any other
            // Iterable is walked element by element through Guava's Iterators.addAll. Both paths
            // return true only when the target changed, so adding elements a set already holds
            // returns false.
            if (iterable is Collection<T>) {
                return collection.addAll(iterable)
            }
            return Iterators.addAll(collection, iterable.iterator())
        }

        /**
         * Rounds away from zero and negates the result.
         */
        @JvmStatic
        fun negatedRoundAway(value: Float): Int =
            (if (value >= 0.0f) ceil(value) else floor(value)).toInt() * -1

        @JvmStatic
        fun <T> getLast(iterable: Iterable<T>): T {
            // Lists are read by index, so the last element is reached without walking the list. An
            // empty list is checked first and throws NoSuchElementException, instead of failing
            // with an index of -1.
            if (iterable is List<T>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            // Any other iterable is walked to its end, keeping the element last seen: over an
            // iterator yielding 4, 7, 9, the loop ends holding 9. next() is called before any
            // hasNext() check, so an empty iterable fails with the iterator's own exception on
            // that first call.
            val iterator = iterable.iterator()
            var element: T
            do {
                element = iterator.next()
            } while (iterator.hasNext())
            return element
        }

        @JvmStatic
        fun <T> getOnlyElement(iterable: Iterable<T>): T {
            val iterator = iterable.iterator()
            // next() runs before any hasNext() check, so an empty iterable fails here with the
            // iterator's exception rather than the IllegalArgumentException built below.
            val first = iterator.next()
            // Exactly one element: it is returned and nothing more is read from the iterator.
            if (!iterator.hasNext()) {
                return first
            }
            // Two or more elements: the method builds an error message that lists at most five of
            // them, then throws.
            val builder = StringBuilder("expected one element but was: <")
            builder.append(first)
            var count = 0
            // The first element is already in the message, so at most four more are appended, for
            // five in total. A second element is known to exist at this point, so the message
            // always shows at least two.
            while (count < 4 && iterator.hasNext()) {
                builder.append(", ")
                builder.append(iterator.next())
                count++
            }
            // Marks that elements were left out. Input 1 through 7 gives "expected one element but
            // was: <1, 2, 3, 4, 5, ...>", while 1, 2, 3 gives "<1, 2, 3>" with no ellipsis.
            if (iterator.hasNext()) {
                builder.append(", ...")
            }
            // Closes the list with > before throwing. This path never returns a value.
            val result = builder.append('>')
            throw IllegalArgumentException(result.toString())
        }

        /**
         * Removes the elements after [end] that match [predicate], then the elements in [start, end).
         */
        @JvmStatic
        fun <T> removeMatching(list: MutableList<T>, predicate: Predicate<in T>, start: Int, end: Int) {
            // The first pass tests indices from the last one down to end + 1 and removes those
            // that match. Going backwards means each removal only shifts elements that were
            // already checked. The element at index end is neither tested nor removed by either
            // pass. For [a, b, c, d, e, f] with start 1, end 3 and a predicate matching only e,
            // this pass leaves [a, b, c, d, f].
            var index = list.size
            while (--index > end) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
            }
            // The second pass removes indices end - 1 down to start without testing them;
            // continuing the example, it removes c then b, leaving [a, d, f]. It must run second:
            // the first pass only removes above end, so start through end keep their positions,
            // whereas removing the range first would shift the tail. If start >= end nothing is
            // removed here, and an end - 1 at or past the list size makes removeAt throw
            // IndexOutOfBoundsException.
            var last = end
            while (--last >= start) {
                list.removeAt(last)
            }
        }

        @JvmStatic
        fun toPackedPair(packed: Long): Long {
            // Takes the high 32 bits of packed as the first int by shifting right by 32. The
            // second int is whatever IntPair.second reads from the same long. Both are passed to
            // PairPacking.combine, whose result is returned as is.
            return PairPacking.combine((packed shr 32).toInt(), IntPair.second(packed))
        }

        @JvmStatic
        fun iterableToString(iterable: Iterable<*>): String {
            val iterator = iterable.iterator()
            val builder = StringBuilder("[")
            // first suppresses the separator before the opening element only. An empty iterable
            // yields [] and the elements 1, 2 yield [1, 2]. Each element is turned into text by
            // StringBuilder.append, so a null element appears as null.
            var first = true
            while (iterator.hasNext()) {
                if (!first) {
                    builder.append(", ")
                }
                builder.append(iterator.next())
                first = false
            }
            return builder.append(']').toString()
        }

        /**
         * Returns the wrapped value of an [f1_2] when it has one, else [state] itself.
         */
        @JvmStatic
        fun unwrapState(state: Any?): Any? {
            // Only an f1_2 is unwrapped. Any other value, including null, skips the block below
            // and is returned unchanged.
            val wrapper: f1_2? = if (state is f1_2) state else null
            if (wrapper != null) {
                val inner: e1_2? = wrapper.a
                // An f1_2 whose a is null is returned itself rather than null, so this method
                // returns null only when state was null.
                if (inner != null) {
                    return inner
                }
            }
            return state
        }
    }
}
