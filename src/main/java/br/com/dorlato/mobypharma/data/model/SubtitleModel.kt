/*
 * A heading row that carries only its text and sits among the doses in DoseAdapter.
 */
package br.com.dorlato.mobypharma.data.model

data class SubtitleModel(var text: String) : IModel
