package pl.bridavik.zamawiaj24.widgets.controllers
