/*
 * Null-tolerant readers for kotlinx.serialization trees return "", 0, 0.0 or an empty list when
 * the element is not an object or array, the key is absent, or the value is JSON null. A value
 * that is itself an object or array still throws in jsonPrimitive.
 */
package com.velvonex.app.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

// ==========================================
// 🔧 Helpers JSON (evitan null-pointer de inmediato)
// ==========================================

fun str(e: JsonElement, key: String): String =
    (e as? JsonObject)?.get(key)?.jsonPrimitive?.contentOrNull ?: ""

/**
 * longOrNull rejects fractional text, so 12.5 yields 0.
 */
fun num(e: JsonElement, key: String): Long =
    (e as? JsonObject)?.get(key)?.jsonPrimitive?.longOrNull ?: 0L

/**
 * Parses the raw content, so both 12.5 and the quoted string "12.5" give 12.5.
 */
fun dbl(e: JsonElement, key: String): Double =
    (e as? JsonObject)?.get(key)?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() ?: 0.0

fun JsonElement.list(): List<JsonElement> = (this as? JsonArray)?.toList() ?: emptyList()

fun JsonElement.first(): JsonElement? = list().firstOrNull()

fun JsonElement.arr(key: String): List<JsonElement> =
    ((this as? JsonObject)?.get(key) as? JsonArray)?.toList() ?: emptyList()
