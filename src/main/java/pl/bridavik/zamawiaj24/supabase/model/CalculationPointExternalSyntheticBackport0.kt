package pl.bridavik.zamawiaj24.supabase.model
