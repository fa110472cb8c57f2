package com.velvonex.app

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.velvonex.app.data.RosaApi
import com.velvonex.app.data.str

@Composable
fun ProfileScreen(onBack: () -> Unit) = LoadedScreen("Perfil", "/api/profile", onBack) { data ->
    Column {
        ListRow("Nombre", str(data, "name"))
        ListRow("Correo", str(data, "email"))
        ListRow("Zona", if (RosaApi.ecoZone) "eco" else "general")
    }
}
