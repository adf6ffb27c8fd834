package pl.rs.sip.softphone.newapp

/** The application; Hilt_App builds its components and injects it. */
class App : Hilt_App()
