package com.velvonex.app

// ==========================================
// 🛒 ESTADO DEL CARRITO
// ==========================================

internal data class CartItem(val id: Long, val name: String, val price: Double, var qty: Double)
