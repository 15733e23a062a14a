package com.altara.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, each registered under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$UpcomingMatchesKt` {
    /**
     * The unchecked cast assumes each block takes a RowScope receiver, the Composer and an Int of
     * change flags; a block of any other shape fails only at runtime.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1208806536, false, ComposableSingletonsUpcomingMatches1) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Keys must stay distinct across these instances. Passing false leaves each one untracked,
     * which fits only blocks that capture no changing state.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(341917054, false, ComposableSingletonsUpcomingMatches2) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-590235446, false, ComposableSingletonsUpcomingMatches3) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-819386171, false, ComposableSingletonsUpcomingMatches4) as Function3<RowScope, Composer, Int, Unit>
}
