{"data": [
{"app_name":"Love Frames","app_link":"market://details?id=frames.app1","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"10K+","star_icon":"4.0"},
{"app_name":"Birthday Frames","app_link":"market://details?id=frames.app2","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"20K+","star_icon":"4.1"},
{"app_name":"Garden Frames","app_link":"market://details?id=frames.app3","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"30K+","star_icon":"4.2"},
{"app_name":"Night Sky","app_link":"market://details?id=frames.app4","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"40K+","star_icon":"4.3"},
{"app_name":"Beach Frames","app_link":"market://details?id=frames.app5","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"50K+","star_icon":"4.4"},
{"app_name":"Wedding Album","app_link":"market://details?id=frames.app6","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"60K+","star_icon":"4.5"},
{"app_name":"Baby Frames","app_link":"market://details?id=frames.app7","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"70K+","star_icon":"4.6"},
{"app_name":"Festival Frames","app_link":"market://details?id=frames.app8","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"80K+","star_icon":"4.7"},
{"app_name":"Travel Collage","app_link":"market://details?id=frames.app9","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"90K+","star_icon":"4.8"},
{"app_name":"Rain Frames","app_link":"market://details?id=frames.app10","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"100K+","star_icon":"4.9"},
{"app_name":"Mountain Frames","app_link":"market://details?id=frames.app11","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"110K+","star_icon":"4.0"},
{"app_name":"Friendship","app_link":"market://details?id=frames.app12","account_link":"market://search?q=pub:Frames","app_icon":"http://127.0.0.1:8000/icon.png","item_color":"#1565C0","item_install":"120K+","star_icon":"4.1"}
]}
