/*
 * Implements one three-argument callback that serves as many different measure, outline and
 * composable-content lambdas, chosen by the id given at construction. Measure ids take a scope, a
 * measurable and constraints, and they return a layout result. Content ids take a scope, a
 * composer and change bits, and they return Unit after either emitting UI or skipping their group.
 * Each branch casts its arguments to the types it expects, so every caller must pair an id with
 * matching arguments.
 */
package app.ui

import app.animation.VisibilityScope
import app.callbacks.TernaryCallback

import app.composer.Composer
import app.composer.ComposerImpl

import app.dimens.Dimens

import app.draw.OutlineBuilder

import app.grid.GridItemScope

import app.hub.OptionsHint

import app.icons.IconAssets

import app.layout.AlignModifier
import app.layout.PlaceAction
import app.layout.RowScope
import app.layout.Sizing
import app.layout.Spacers

import androidx.compose.foundation.lazy.LazyItemScope

import app.measure.Measurable
import app.measure.MeasureScope

import app.modifier.ModifierRoot

import app.resources.Strings

import app.text.PlainText

import app.widgets.IconView
import app.widgets.Labels
import app.widgets.SlotScope

import density.convert.DensityParam
import density.convert.ConstraintsOps

import com.valsafen.android.ui.LanguageMenuKt
import com.valsafen.android.ui.MenuScope
import com.valsafen.android.ui.R
import com.valsafen.android.ui.SettingsMenuKt
import com.valsafen.android.ui.theme.ValsaFenTheme

// Composable and layout lambdas, selected by [id].
class ComposeLambdaWrapper(val id: Int) : TernaryCallback {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A mismatched or null argument makes that branch's cast throw instead of being ignored.
        // Any id outside 0–15 falls into the else branch.
        when (id) {
            // Horizontal inset layout: the child is measured with the constraints offset by twice
            // the padding in width. The reported width shrinks by the same amount, and the height
            // stays the child's. For example, padding 8 px gives doubled 16, so a 216 px wide
            // child yields a 200 px wide layout.
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as DensityParam
                val padding = scope.roundToPx(PaddingInsets.horizontal)
                val doubled = 2 * padding
                val placeable = measurable.measure(ConstraintsOps.offset(doubled, 0, constraints.value))
                val height = placeable.height
                return scope.layout(placeable.width - doubled, height, emptyMap(), InsetPlacement(padding, 1, placeable))
            }

            // Vertical counterpart of id 0: the offset applies to height and the width is kept.
            // Height becomes the child's height minus twice the padding; for example, 8 px padding
            // on a 116 px child gives 100 px. InsetPlacement gets 0 here where id 0 passes 1.
            1 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as DensityParam
                val padding = scope.roundToPx(PaddingInsets.vertical)
                val doubled = 2 * padding
                val placeable = measurable.measure(ConstraintsOps.offset(0, doubled, constraints.value))
                val height = placeable.height - doubled
                return scope.layout(placeable.width, height, emptyMap(), InsetPlacement(padding, 0, placeable))
            }

            // Outline callback: it only closes the current path of the builder it is given.
            2 -> {
                val outline = p1 as OutlineBuilder
                outline.path.close()
                return Unit
            }

            // Shows the language menu in the given scope unless shouldExecute returns false, in
            // which case skipToGroupEnd runs instead. Ids 4, 5, 8, 9 and 10 repeat this logic for
            // their own menus.
            3 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // The scope is checked here only when both bits under mask 6 are clear. Bit 8
                // picks changedInstance over changed, and the answer ORs in 4 if the scope changed
                // or 2 if it did not. For example, changed 0 with an unchanged scope becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                // The second argument is false only when bits 0, 1 and 4 read exactly 18. For
                // example, changed 2 gives 2 & 0x13 = 2, so the result is true, while changed 18
                // gives false.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Only the bits under mask 0xe are forwarded, which passes the scope's
                    // worked-out state on to the menu.
                    LanguageMenuKt.LanguageMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    LanguageMenuKt.AudioTrackMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    LanguageMenuKt.SubtitleMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Live badge: a dot sized 12 tinted with the theme's live colour, a spacer 4 wide,
            // then the live label. Unlike the menu ids, the scope check always uses changed and
            // has no bit-8 branch.
            6 -> {
                val scope = p1 as RowScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    IconView.icon(
                        IconAssets.liveDot(),
                        null,
                        Sizing.size(ModifierRoot.instance, 12).then(AlignModifier()),
                        ValsaFenTheme.INSTANCE.getPlayerColors(composer, 6).getLiveButtonLive_0d7_KjU(),
                        composer,
                        48,
                        0
                    )
                    Spacers.spacer(composer, Sizing.width(ModifierRoot.instance, 4))
                    val textModifier = AlignModifier()
                    Labels.label(Strings.resolve(composer, R.string.valsafen_ui_btn_live), textModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131068)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same as id 6, except the dot takes the theme's DVR colour; the label resource is the
            // same.
            7 -> {
                val scope = p1 as RowScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    IconView.icon(
                        IconAssets.liveDot(),
                        null,
                        Sizing.size(ModifierRoot.instance, 12).then(AlignModifier()),
                        ValsaFenTheme.INSTANCE.getPlayerColors(composer, 6).getLiveButtonDvr_0d7_KjU(),
                        composer,
                        48,
                        0
                    )
                    Spacers.spacer(composer, Sizing.width(ModifierRoot.instance, 4))
                    val textModifier = AlignModifier()
                    Labels.label(Strings.resolve(composer, R.string.valsafen_ui_btn_live), textModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131068)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SettingsMenuKt.SettingsMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SettingsMenuKt.QualityMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val scope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (if ((changed and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SettingsMenuKt.PlaybackRateMenu(scope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Shows the text "Retry". The scope is cast but never checked, so the skip test uses
            // mask 0x11 against 16. For example, changed 16 gives false, while 0 or 17 gives true.
            11 -> {
                p1 as RowScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    PlainText.render(
                        "Retry",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Full-width spacer of height 1, using the same skip test as id 11.
            12 -> {
                p1 as SlotScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Spacers.spacer(
                        composer,
                        Sizing.height(Sizing.fillMaxWidth(ModifierRoot.instance, 1.0f), 1)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Measures the child with the incoming constraints unchanged but reports a height of
            // 0, keeping only the child's width. Placement goes through PlaceAction with the
            // placeable.
            13 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as DensityParam
                val placeable = measurable.measure(constraints.value)
                return scope.layout(placeable.width, 0, emptyMap(), PlaceAction(placeable, 7))
            }

            // Spacer whose height of 40 goes through Dimens.scaled with the composer before use.
            // Id 15 does the same with 12 in a lazy item scope.
            14 -> {
                p1 as GridItemScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Spacers.spacer(composer, Sizing.height(ModifierRoot.instance, Dimens.scaled(40.0f, composer)))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                p1 as LazyItemScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Spacers.spacer(composer, Sizing.height(ModifierRoot.instance, Dimens.scaled(12.0f, composer)))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Every other id lands here, including negative ones. p1 must still cast to
                // VisibilityScope even though it is unused, and p3 is ignored. OptionsHint is
                // called with the composer and 0, with no skip check.
                p1 as VisibilityScope
                OptionsHint(p2 as Composer, 0)
                return Unit
            }
        }
    }
}
