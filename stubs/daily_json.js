{
    "Date": "2026-12-17T11:30:00+03:00",
    "Valute": {
        "USD": {"CharCode": "USD", "Nominal": 1, "Name": "Доллар США", "Value": 92.5123},
        "EUR": {"CharCode": "EUR", "Nominal": 1, "Name": "Евро", "Value": 100.1234}
    }
}
