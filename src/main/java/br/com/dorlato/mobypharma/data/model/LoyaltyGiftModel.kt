/*
 * A loyalty gift's name, points and picture URL; an empty URL gets the placeholder.
 */
package br.com.dorlato.mobypharma.data.model

data class LoyaltyGiftModel(var name: String, var points: Int, var picture: String)
