{"RESPONSE": {"CONVERSION": [{"ASK": "83.45", "BID": "83.40"}, {"ASK": "0.0120", "BID": "0.0119"}], "EXCH": ["USD", "INR"]}}
