/*
 * A dose with its number and scheduled time; dataTomada stays null until the dose is taken.
 */
package br.com.dorlato.mobypharma.data.model

import java.util.Date

data class DoseModel(var numeroDose: Int, var data: Date, var dataTomada: Date? = null) : IModel
