package model

/**
 * A camera as the QR code, the saved list ("cameraArr") and the client pass it around, as Gson
 * JSON. address is the device's Wi-Fi IPv4 address, where its RTSP server listens.
 */
class CamItem(var uuid: String, var title: String, var address: String, var password: String)
