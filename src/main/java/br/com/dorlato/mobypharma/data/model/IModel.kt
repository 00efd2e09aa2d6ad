/*
 * Marker interface that lets dose and subtitle rows share one DoseAdapter list.
 */
package br.com.dorlato.mobypharma.data.model

interface IModel
