/*
 * Empty view model that only fills AiEvaluationAct's base type parameter.
 */
package com.pribelio.widget.autocorrect.viewmodels

import com.pribelio.component.base.baseview.LibBaseViewModel

class AiEvaluationViewModel : LibBaseViewModel()
