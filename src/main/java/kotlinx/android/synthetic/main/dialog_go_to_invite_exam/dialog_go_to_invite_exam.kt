// Layout dialog_go_to_invite_exam: GoToInviteTchDialog imports its package and uses none of its views.
package kotlinx.android.synthetic.main.dialog_go_to_invite_exam
