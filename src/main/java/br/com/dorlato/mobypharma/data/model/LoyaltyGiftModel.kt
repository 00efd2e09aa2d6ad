package br.com.dorlato.mobypharma.data.model

/** picture is a URL, empty when the gift has none. */
data class LoyaltyGiftModel(var name: String, var points: Int, var picture: String)
